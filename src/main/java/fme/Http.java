package fme;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

/**
 * A POST to the server (fmeComum.atend_pas), its reply read as an XML document.
 */
class Http {
  String url;

  Http(String url) {
    this.url = url;
  }

  /** Posts body; the reply parsed, or null (the error printed) when it can't be had or read. */
  Document doPostRequestDoc(String body) {
    try {
      HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
      c.setRequestMethod("POST");
      c.setDoOutput(true);
      // The caller may wait up to 10 s to connect and 30 s for the reply.
      c.setConnectTimeout(10000);
      c.setReadTimeout(30000);
      // body must already be form-encoded; it is sent as UTF-8.
      c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
      try (OutputStream out = c.getOutputStream()) {
        out.write(body.getBytes("UTF-8"));
      }
      // getInputStream throws on an HTTP error status, which ends in the catch and returns null.
      try (InputStream in = c.getInputStream()) {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
      }
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }
}
