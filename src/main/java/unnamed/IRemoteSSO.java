/*
 * Binder interface for reading an access token, a uid and an SSO version as strings from another
 * process. Stub is the service side: onTransact checks the interface token, calls the matching
 * method, and writes a no-exception marker followed by the string. Proxy is the client side: each
 * method writes the token, sends the transaction code, then reads the marker and the string back
 * in that same order. asInterface picks between them, returning the local object when the binder
 * lives in this process and a Proxy otherwise.
 */
package unnamed;

import android.os.IBinder;

/**
 * 微博SDK用于获取微博客户端里的登录信息
 */
public interface IRemoteSSO extends android.os.IInterface
{
	/** Local-side IPC implementation stub class. */
	public static abstract class Stub extends android.os.Binder implements IRemoteSSO
	{
		private static final java.lang.String DESCRIPTOR = "com.sina.sso.RemoteSSO";
		/** Construct the stub at attach it to the interface. */
		public Stub()
		{
			// Registers DESCRIPTOR so that queryLocalInterface in asInterface finds this object
			// within the same process.
			this.attachInterface(this, DESCRIPTOR);
		}
		/**
		 * Cast an IBinder object into an IRemoteSSO interface,
		 * generating a proxy if needed.
		 */
		public static IRemoteSSO asInterface(android.os.IBinder obj)
		{
			if ((obj==null)) {
				return null;
			}
			android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			// A local hit skips marshalling entirely; calls then run directly on the Stub.
			if (((iin!=null)&&(iin instanceof IRemoteSSO))) {
				return ((IRemoteSSO)iin);
			}
			return new IRemoteSSO.Stub.Proxy(obj);
		}
		@Override public android.os.IBinder asBinder()
		{
			return this;
		}
		@Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags)
			throws android.os.RemoteException
		{
			switch (code)
			{
				// Answers descriptor queries from the framework without enforcing the token.
				case INTERFACE_TRANSACTION:
				{
					reply.writeString(DESCRIPTOR);
					return true;
				}
				case TRANSACTION_getAccessToken:
				{
					// Throws SecurityException when the caller wrote a different descriptor, so a
					// proxy for another interface cannot reach these methods.
					data.enforceInterface(DESCRIPTOR);
					java.lang.String _result = this.getAccessToken();
					reply.writeNoException();
					reply.writeString(_result);
					return true;
				}
				case TRANSACTION_getUid:
				{
					data.enforceInterface(DESCRIPTOR);
					java.lang.String _result = this.getUid();
					reply.writeNoException();
					reply.writeString(_result);
					return true;
				}
				case TRANSACTION_getSsoVersion:
				{
					data.enforceInterface(DESCRIPTOR);
					java.lang.String _result = this.getSsoVersion();
					reply.writeNoException();
					reply.writeString(_result);
					return true;
				}
			}
			// Unknown codes go to Binder's default handling.
			return super.onTransact(code, data, reply, flags);
		}
		/**
		 * The codes are offsets from FIRST_CALL_TRANSACTION and must be identical in both
		 * processes; reordering them sends calls to the wrong method in an installed peer.
		 */
		static final int TRANSACTION_getAccessToken = (IBinder.FIRST_CALL_TRANSACTION + 0);
		static final int TRANSACTION_getUid = (IBinder.FIRST_CALL_TRANSACTION + 1);
		static final int TRANSACTION_getSsoVersion = (IBinder.FIRST_CALL_TRANSACTION + 2);
		static class Proxy implements IRemoteSSO
		{
			private android.os.IBinder remote;
			Proxy(android.os.IBinder remote)
			{
				this.remote = remote;
			}
			@Override public android.os.IBinder asBinder()
			{
				return remote;
			}
			public java.lang.String getInterfaceDescriptor()
			{
				return DESCRIPTOR;
			}

			public java.lang.String getAccessToken() throws android.os.RemoteException
			{
				// Parcels come from a pool and are recycled in finally even when transact or
				// readException throws.
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				java.lang.String _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					remote.transact(Stub.TRANSACTION_getAccessToken, _data, _reply, 0);
					// Rethrows an exception the remote side wrote before the result; it must come
					// before readString so the reads match the order of the Stub's writes.
					_reply.readException();
					_result = _reply.readString();
				}
				finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			public java.lang.String getUid() throws android.os.RemoteException
			{
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				java.lang.String _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					remote.transact(Stub.TRANSACTION_getUid, _data, _reply, 0);
					_reply.readException();
					_result = _reply.readString();
				}
				finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			public java.lang.String getSsoVersion() throws android.os.RemoteException
			{
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				java.lang.String _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					remote.transact(Stub.TRANSACTION_getSsoVersion, _data, _reply, 0);
					_reply.readException();
					_result = _reply.readString();
				}
				finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

		}
	}
	/**
	 * 获取授权过的Access Token
	 */
	public java.lang.String getAccessToken() throws android.os.RemoteException;
	/**
	 * 获取授权过的UID
	 */
	public java.lang.String getUid() throws android.os.RemoteException;
	/**
	 * 获取当前单点登录版本号
	 */
	public java.lang.String getSsoVersion() throws android.os.RemoteException;
}
