/*
 * Sends each transaction code to a RenderedAd through Binder.transact and checks the outcome.
 * Codes 1 and 2 must reply with the strings of a() and b(), and codes 3 to 5 must reach i0, c()
 * and d() in that order. Code 6 must be refused. The transact helper builds each request with the
 * interface token and reads past the reply's exception marker.
 */
package com.google.android.gms.internal.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class o00Test {
    private static final String DESCRIPTOR = "com.google.android.gms.ads.internal.customrenderedad.client.ICustomRenderedAd";

    /** The custom-rendered ad that the ads SDK's caller would supply. */
    private static class RenderedAd extends o00 {
        /**
         * Records, in arrival order, the object that i0 unwraps and a marker for each of c() and
         * d().
         */
        final List<Object> calls = new ArrayList<>();

        @Override
        public String a() {
            return "base-url";
        }

        @Override
        public String b() {
            return "content";
        }

        @Override
        public void i0(IObjectWrapper wrapper) {
            calls.add(ObjectWrapper.unwrap(wrapper));
        }

        @Override
        public void c() {
            calls.add("c");
        }

        @Override
        public void d() {
            calls.add("d");
        }
    }

    @Test
    public void eachCodeReachesItsCallAndOthersAreRefused() throws Exception {
        RenderedAd ad = new RenderedAd();
        assertEquals("base-url", transact(ad, 1, null).readString());
        assertEquals("content", transact(ad, 2, null).readString());
        transact(ad, 3, "rendered view");
        transact(ad, 4, null);
        transact(ad, 5, null);
        assertEquals(List.of("rendered view", "c", "d"), ad.calls);

        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(DESCRIPTOR);
        Parcel reply = Parcel.obtain();
        // An unknown code must return false and leave the reply empty, without writing even the
        // exception marker.
        assertFalse(ad.transact(6, data, reply, 0));
        assertEquals(0, reply.dataSize());
    }

    /** Sends one call through the binder and returns its reply after the no-exception marker. */
    private static Parcel transact(RenderedAd ad, int code, Object wrapped) throws Exception {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(DESCRIPTOR);
        if (wrapped != null) {
            // Only code 3 takes an argument, sent as an ObjectWrapper binder that i0 unwraps back
            // to the string.
            data.writeStrongBinder(ObjectWrapper.wrap(wrapped).asBinder());
        }
        data.setDataPosition(0);
        Parcel reply = Parcel.obtain();
        assertTrue(ad.transact(code, data, reply, 0));
        reply.setDataPosition(0);
        // Consumes the reply's exception header and rethrows any exception the call wrote, so a
        // failing call fails the test here.
        reply.readException();
        return reply;
    }
}
