/*
 * Lazily builds one shared Apache DefaultHttpClient backed by a thread-safe connection manager,
 * with 40-second connect and read timeouts, and returns that same instance on every later call.
 */
package com.cc.peoplactive.http;

import org.apache.http.HttpVersion;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class HttpWebClient {
	private static DefaultHttpClient client;

	/**
	 * Synchronized on the class, so two threads calling at once cannot both see null and build
	 * separate clients.
	 */
	public synchronized static DefaultHttpClient getThreadSafeClient() {
		
		if(client != null){
			return client;
		}
		
		HttpParams params = new BasicHttpParams();
		params.setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);
		// This first client only supplies its default scheme registry to the connection manager
		// below; it is replaced before returning.
		client = new DefaultHttpClient(params);
		ClientConnectionManager mgr = client.getConnectionManager();
		HttpParams params2 = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params2, 40000);  // Timeout Limit
		HttpConnectionParams.setSoTimeout(params2, 40000);
		client = new DefaultHttpClient(new ThreadSafeClientConnManager(params2, mgr.getSchemeRegistry()), params2);
		return client;
	}
}
