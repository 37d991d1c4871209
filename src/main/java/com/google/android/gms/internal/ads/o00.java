/*
 * Routes incoming transaction codes to abstract handlers, reading any argument from the data
 * parcel and writing a success header, plus a string result for codes 1 and 2, to the reply
 * parcel.
 */
package com.google.android.gms.internal.ads;

import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;

public abstract class o00 extends wh implements p00 {
	public o00() {
		super("com.google.android.gms.ads.internal.customrenderedad.client.ICustomRenderedAd");
	}

	// Codes 1 and 2 reply with a string; codes 3 to 5 reply with no payload.
	@Override
	protected final boolean V5(int code, Parcel data, Parcel reply, int flags) {
		String result;
		if (code != 1) {
			if (code != 2) {
				if (code != 3) {
					if (code != 4) {
						if (code != 5) {
							// Returning false reports any other code as unhandled.
							return false;
						} else {
							d();
						}
					} else {
						c();
					}
				} else {
					// Code 3 unwraps a strong binder into an IObjectWrapper before passing it on.
					IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(data.readStrongBinder());
					xh.c(data);
					i0(wrapper);
				}
				reply.writeNoException();
				return true;
			} else {
				result = b();
			}
		} else {
			result = a();
		}
		// The no-exception header must come before the string so the caller reads success first.
		reply.writeNoException();
		reply.writeString(result);
		return true;
	}
}
