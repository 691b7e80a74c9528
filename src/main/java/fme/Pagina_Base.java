package fme;

import java.awt.print.Printable;
import java.util.HashMap;

/**
 * What the shell asks of every page.
 */
interface Pagina_Base extends Printable {
  /**
   * As a Printable, print draws what print_page has prepared.
   */
  public void set_params(String tag, HashMap params);
  public void print_page();
  public void clear_page();
  public CHValid_Grp validar_pg();
}
