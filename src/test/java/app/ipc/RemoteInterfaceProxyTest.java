/*
 * Tests RemoteInterfaceProxy against an in-process Binder that returns the sent int plus one, or
 * an exception reply for code 2.
 */
package app.ipc;

import static org.junit.Assert.*;

import android.os.Binder;
import android.os.Parcel;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RemoteInterfaceProxyTest {
    final RemoteInterfaceProxy proxy = new RemoteInterfaceProxy(new Binder() {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            // The interface token must be consumed first so the following readInt reaches the int
            // the caller wrote.
            data.enforceInterface("Echo");
            if (code == 2) {
                reply.writeException(new IllegalStateException());
            } else {
                reply.writeNoException();
                reply.writeInt(data.readInt() + 1);
            }
            return true;
        }
    }, "Echo");

    int call(int code) throws Exception {
        Parcel data = proxy.obtainRequestParcel();
        data.writeInt(41);
        return proxy.transactAndReadReply(code, data).readInt();
    }

    @Test
    public void callReturnsTheRemoteAnswer() throws Exception {
        // 41 is sent, the binder adds one, giving 42.
        assertEquals(42, call(1));
    }

    @Test
    public void remoteExceptionIsRethrown() {
        // The reply carries an IllegalStateException, which the test expects the proxy to rethrow.
        assertThrows(IllegalStateException.class, () -> call(2));
    }
}
