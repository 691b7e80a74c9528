// Stand-in for the unreachable server of the 'dados adicionais' lookup (fmeComum.atend_pas):
// answers POST acesso/formulario/atend-import-adc.php?NIF=...&QDR2=ListaCoProm with the entity of
// that NIF held in entidades.xml, or <fme/>. Start: java stubs/AdcServer.java [port] [data file]
// (defaults 8089 and stubs/entidades.xml); it listens on this machine only.

import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class AdcServer {
  public static void main(String[] args) throws Exception {
    int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
    File dados = new File(args.length > 1 ? args[1] : "stubs/entidades.xml");
    HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    s.createContext("/acesso/formulario/atend-import-adc.php", ex -> {
      byte[] r;
      int code = 200;
      try {
        String nif = "";
        for (String p : String.valueOf(ex.getRequestURI().getQuery()).split("&"))
          if (p.startsWith("NIF=")) nif = p.substring(4);
        if (!ex.getRequestMethod().equals("POST")) code = 405;
        r = resposta(dados, nif).getBytes("UTF-8");
      } catch (Exception e) {
        code = 500;
        r = e.toString().getBytes("UTF-8");
      }
      ex.getResponseHeaders().set("Content-Type", "application/xml; charset=UTF-8");
      ex.sendResponseHeaders(code, r.length);
      try (OutputStream o = ex.getResponseBody()) { o.write(r); }
    });
    s.start();
    System.out.println("AdcServer: http://localhost:" + port + "/ (" + dados + ")");
  }

  /** The reply for nif: its name and its CAE rows (each with an empty perc_pos), or <fme/>. */
  static String resposta(File dados, String nif) throws Exception {
    Document in = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(dados);
    Document out = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
    Element fme = out.createElement("fme");
    out.appendChild(fme);
    NodeList ents = in.getElementsByTagName("entidade");
    for (int i = 0; i < ents.getLength(); i++) {
      Element e = (Element) ents.item(i);
      if (!e.getElementsByTagName("nif").item(0).getTextContent().trim().equals(nif)) continue;
      Element reg = out.createElement("Reg"), prom = out.createElement("Promotor");
      fme.appendChild(out.createElement("ListaCoProm")).appendChild(reg).appendChild(prom);
      prom.appendChild(out.importNode(e.getElementsByTagName("nome").item(0), true));
      Element cae = (Element) reg.appendChild(out.importNode(e.getElementsByTagName("PromCae").item(0), true));
      NodeList regs = cae.getElementsByTagName("Reg");
      for (int j = 0; j < regs.getLength(); j++) regs.item(j).appendChild(out.createElement("perc_pos"));
    }
    StringWriter w = new StringWriter();
    TransformerFactory.newInstance().newTransformer().transform(new DOMSource(out), new StreamResult(w));
    return w.toString();
  }
}
