package com.calvotor.PuyoTouch;

@KeepName
public class WebLink {
	static final String NATIVE_SCHEME = "native://";
	
	@KeepName
	public WebLink() {
	}
	
	@KeepName
	public boolean IsNativeScheme(String url) {
		if (url.startsWith(NATIVE_SCHEME)) {
			// replaceAll removes every occurrence of the prefix, not only the leading one.
			this.native_callback_web_link(url.replaceAll(NATIVE_SCHEME, ""));
			return true;
		}
		
		return false;
	}
	
	private native void native_callback_web_link(String url);
}
