package jp.synotia.sdk;

import android.view.View;

/**
 * A popup's content view (image or movie): it loads its content from a URL and gives the view
 * that the popup dialog shows.
 */
interface SquarePopupViewInterface {
    void setUrl(String url);

    View view();
}
