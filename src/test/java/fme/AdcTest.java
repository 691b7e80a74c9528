/*
 * Tests the co-promoter lookup by NIF against a local HTTP server launched as a separate Java
 * process on a free port. iniciar loads the form, starts the server with its data file, waits
 * until the port accepts a connection, then points fmeComum at it; parar kills the process once
 * all tests have run. The helper nif writes a NIF into the co-promoter list, fires its update
 * handler as an edit would, and returns the resulting designation.
 */
package fme;

import static org.junit.Assert.*;

import java.net.ServerSocket;
import java.net.Socket;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The lookup of a co-promoter's data by NIF (Http), against the stand-in server of stubs/
 * started on a free port of this machine.
 */
public class AdcTest {
  static Process stub;
  static int port;

  static int porta_livre() throws Exception {
    // Binding port 0 lets the system pick a free port; the socket closes before the server process
    // takes the number.
    try (ServerSocket s = new ServerSocket(0)) {
      return s.getLocalPort();
    }
  }

  @BeforeClass
  public static void iniciar() throws Exception {
    fmeApp.iniciar();
    port = porta_livre();
    stub = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/AdcServer.java",
        "" + port, "stubs/entidades.xml").inheritIO().start();
    // O lançador compila o ficheiro antes de escutar: esperar até 30 s
    for (int i = 0; i < 300; i++) {
      try (Socket s = new Socket("localhost", port)) {
        break;
      } catch (Exception e) {
        Thread.sleep(100);
      }
    }
    fmeComum.ON = true;
    fmeComum.atend_pas = "http://localhost:" + port + "/";
  }

  @AfterClass
  public static void parar() {
    stub.destroy();
  }

  static String nif(String nif) {
    CBData.ListaCoProm.setColValue("nif", 0, nif);
    // setColValue only stores the value; on_update makes the row react to the new NIF, which is
    // what fills the name and CAE rows.
    CBData.ListaCoProm.on_update("nif", 0, nif);
    return CBData.ListaCoProm.getColValue("design", 0);
  }

  @Test
  public void nif_conhecido_preenche_o_nome_e_os_cae_bloqueados() {
    assertEquals("Metalúrgica do Vale, S.A.", nif("503145866"));
    assertEquals("Metalúrgica do Vale, S.A.",
        ((CBRegisto_Promotor) CBData.ListaCoProm.Lista_Promotor.elementAt(0)).getByName("nome").v);
    CBTabela_PromCae cae = (CBTabela_PromCae) CBData.ListaCoProm.Lista_PromCae.elementAt(0);
    assertEquals("25110", cae.getColValue("cae", 0));
    assertEquals("71120", cae.getColValue("cae", 1));
    assertEquals("ADC", cae.getColValue("origem", 1));
    assertEquals(20, _lib.to_double(cae.getColValue("perc_pre", 1)), 0.001);
    assertFalse(cae.isCellEditable(0, cae.getColIndex("cae")));
    assertTrue(cae.isCellEditable(0, cae.getColIndex("perc_pos")));
  }

  @Test
  public void nif_desconhecido_deixa_o_nome_vazio() {
    // A known NIF is entered first, so the next step shows an unknown NIF emptying a name and CAE
    // rows that were already filled.
    assertEquals("Programa & Código, Lda.", nif("510277390"));
    assertEquals("", nif("500784124"));
    CBTabela_PromCae cae = (CBTabela_PromCae) CBData.ListaCoProm.Lista_PromCae.elementAt(0);
    assertEquals("", cae.getColValue("cae", 0));
  }

  @Test
  public void sem_servidor_a_consulta_falha_e_o_formulario_segue() throws Exception {
    String pas = fmeComum.atend_pas;
    // Nothing listens on a freshly found free port, so the request returns null; finally restores
    // the address for the other tests.
    fmeComum.atend_pas = "http://localhost:" + porta_livre() + "/";
    try {
      assertNull(new Http(fmeComum.atend_pas + "acesso/formulario/atend-import-adc.php?NIF=503145866").doPostRequestDoc(""));
      assertEquals("", nif("503145866"));
    } finally {
      fmeComum.atend_pas = pas;
    }
  }
}
