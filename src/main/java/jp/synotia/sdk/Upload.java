/*
 * Builds a multipart/form-data request body in memory and sends it with POST. Callers set the form
 * fields with setParams and the headers with setHeaders, and add file parts with addUploadData,
 * all before doUpload. doUpload first writes the fields in key order, then the file parts in the
 * order they were added, then the closing boundary, all into a byte array. It then opens the
 * connection through SquareHttp.createConnection and writes the whole body to it. UploadData holds
 * one file part and writes either its in-memory bytes or the contents of the named file.
 */
package jp.synotia.sdk;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeMap;

/**
 * multipart/form-data によるアップロード
 */
class Upload {

    /** バッファサイズ */
    private static final int BYTES = 8192;

    /** ヘッダ */
    private SquareHttp.Header[] mHeaders = null;

    /** 送信データ */
    private ArrayList mDatas = null;

    /** 送信パラメータ */
    private TreeMap mParams = null;

    /** ユーザエージェント */
    private String mUserAgent;

    /** URL */
    private String mUrl;


    /**
     * コンストラクタ
     * @param userAgent ユーザエージェント
     * @param url 接続先URL
     */
    public Upload(String userAgent, String url) {
        mUserAgent = userAgent;
        mUrl = url;
    }

    /**
     * 送信パラメータの書き込み
     * @param stream 出力先
     * @param boundary バウンダリ文字列
     * @throws IOException IO例外
     */
    private void appendParams(OutputStream stream, String boundary) throws IOException {

        // mParams is used without a null check, so setParams must be called first; TreeMap yields
        // keys in sorted order, and each key and value is cast to String.
        Set names = mParams.keySet();
        for (Iterator i = names.iterator(); i.hasNext();) {
            String key = (String)i.next();
            String value = (String)mParams.get(key);

            // Each field part is a boundary line, a Content-Disposition naming the key, a blank
            // line, then the value and CRLF; getBytes uses the platform default charset.
            stream.write(("--" + boundary + "\r\n").getBytes());
            stream.write(("Content-Disposition: form-data; name=\"" + key + "\"").getBytes());
            stream.write("\r\n\r\n".getBytes());
            stream.write(value.getBytes());
            stream.write("\r\n".getBytes());
        }
    }

    /**
     * アップロードファイルの追加
     * @param key パラメータキー
     * @param filename 送信データファイル名 (dataがnullの場合は必須)
     * @param data 送信データ (nullの場合ファイルから読み込む)
     * @param contenttype Content-Type
     */
    public void addUploadData(String key, String filename, byte[] data, String contenttype) {
        // Created on first add; doUpload writes no file parts while it is null.
        if (mDatas == null) {
            mDatas = new ArrayList();
        }

        // Only the arguments are stored; a file named by filename is not read until doUpload.
        mDatas.add(new UploadData(key, filename, data, contenttype));
    }

    /**
     * アップロードの実行
     * @return HTTP接続オブジェクト
     * @throws IOException IO例外
     */
    public HttpURLConnection doUpload() throws IOException {
        // Sixteen dashes plus the current time in milliseconds; each part line puts two more
        // dashes in front of it.
        String boundary = "----------------" + System.currentTimeMillis();

        byte[] data = null;

        ByteArrayOutputStream stream = null;
        try {
            // The whole body is built in memory first, so every file is held completely in the
            // byte array.
            stream = new ByteArrayOutputStream();

            appendParams(stream, boundary);

            if (mDatas != null) {
                for (int i = 0; i < mDatas.size(); i++) {
                    UploadData d = (UploadData)mDatas.get(i);
                    d.appendUploadData(stream, boundary);
                }
            }
            // The closing delimiter is the boundary with a trailing "--".
            stream.write(("--" + boundary + "--\r\n").getBytes());

            data = stream.toByteArray();

        } finally {
            if (stream != null) {
                stream.close();
                stream = null;
            }
        }

        // Request method, output mode and content type are set before getOutputStream, as
        // HttpURLConnection requires them before it connects.
        HttpURLConnection connection = SquareHttp.createConnection(mUrl, mUserAgent, true, mHeaders);
     // 送信設定
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        // Must carry the same boundary string used while building the body.
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);

        OutputStream outstream = connection.getOutputStream();
        // 送信
        try {
            outstream.write(data);
        } finally {
            // Closed even when the write fails.
            outstream.close();
        }
        // getOutputStream has already connected, so this call has no further effect; the caller
        // reads the response from the returned connection.
        connection.connect();

        return connection;
    }

    /**
     * 通信ヘッダの設定
     * @param headers 通信ヘッダ
     */
    public void setHeaders(SquareHttp.Header[] headers) {
        mHeaders = headers;
    }

    /**
     * 送信パラメータの設定
     * @param params 送信パラメータ
     */
    public void setParams(TreeMap params) {
        mParams = params;
    }

    /**
     * アップロードファイル情報
     */
    public static class UploadData {
        /** パラメータキー */
        String mKey;
        /** 送信データファイル名 */
        String mFilename;
        /** 送信データ */
        byte[] mData = null;
        /** コンテントタイプ */
        String mContentType;

        /**
         * コンストラクタ
         *
         * @param key パラメータキー
         * @param filename 送信データファイル名 (dataがnullの場合は必須)
         * @param data 送信データ (nullの場合ファイルから読み込む)
         * @param contenttype Content-Type
         */
        public UploadData(String key, String filename, byte[] data, String contenttype) {
            mData = data;
            mFilename = filename;
            mKey = key;
            mContentType = contenttype;
        }

        /**
         * アップロードデータの書き込み
         *
         * @param stream 出力先
         * @param boundary バウンダリ文字列
         * @throws IOException IO例外
         */
        public void appendUploadData(OutputStream stream, String boundary) throws IOException {
            BufferedInputStream bis = null;
            try {
                // The File is built even when mData is set, because the filename parameter comes
                // from it; getName keeps only the last path element, so "/tmp/a.png" gives
                // "a.png", and a null filename throws NullPointerException here.
                File file = new File(mFilename);

                stream.write(("--" + boundary + "\r\n").getBytes());
                stream.write(("Content-Disposition: form-data; name=\"" + mKey + "\"").getBytes());
                stream.write(("; filename=\"" + file.getName() + "\"").getBytes());
                stream.write("\r\n".getBytes());
                stream.write(("Content-Type: " + mContentType + "\r\n\r\n").getBytes());

                // In-memory bytes are written as they are; otherwise the file is copied in
                // 8192-byte chunks until read returns -1.
                if (mData != null) {
                    stream.write(mData);

                } else {
                    byte[] bytes = new byte[BYTES];
                    bis = new BufferedInputStream(new FileInputStream(file));
                    while (true) {
                        int size = bis.read(bytes, 0, BYTES);
                        if (size < 0)
                            break;
                        stream.write(bytes, 0, size);
                    }
                }
                // CRLF ends the part before the next boundary line.
                stream.write("\r\n".getBytes());

            } finally {
                // The file stream is closed even when reading or writing fails.
                if (bis != null) {
                    bis.close();
                    bis = null;
                }
            }
        }
    };


}
