/*
 * Checks a host name against a TLS session by passing each call to the default verifier set on
 * HttpsURLConnection, so it accepts exactly what that verifier accepts.
 */
package cn.braletor.sdk.advert.net;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

final class TrustAllHostnameVerifier
  implements HostnameVerifier
{
  @Override
  public boolean verify(String hostname, SSLSession session)
  {
    return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
  }
}
