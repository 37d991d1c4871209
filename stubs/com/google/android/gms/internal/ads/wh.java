// Stand-in for the Google Mobile Ads SDK's internal Binder base, which no served package holds.
// It answers for the interface descriptor it is given and hands each call to V5.
package com.google.android.gms.internal.ads;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class wh extends Binder implements IInterface {
    protected wh(String descriptor) {
        attachInterface(this, descriptor);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code > LAST_CALL_TRANSACTION) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(getInterfaceDescriptor());
        return V5(code, data, reply, flags);
    }

    protected abstract boolean V5(int code, Parcel data, Parcel reply, int flags);
}
