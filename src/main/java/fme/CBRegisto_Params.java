package fme;

import java.util.Vector;

/**
 * Parameters of the whole form: the application year and the project reference year from the
 * settings, and the management authority and NUTS II shares that the investment table works out.
 * Objects bound to a year hear of its changes through on_external_update.
 */
class CBRegisto_Params extends CBRegisto {
  Vector<CBData_Comum> ano_cand_updates = new Vector<CBData_Comum>();
  Vector<CBData_Comum> ano_ref_proj_updates = new Vector<CBData_Comum>();

  /**
   * Not added to CBData.lista, so it is never written or read; criar reloads both years from the
   * settings each time it runs.
   */
  CBRegisto_Params() {
    tag = "Params";
    started = true;
    String[] tags = { "ano_cand", "ano_ref_proj", "aut_gestao", "norte", "centro", "lisboa", "alentejo", "algarve" };
    // These fields have no component (null).
    for (int i = 0; i < tags.length; i++) Campos.add(new CHCampo(tags[i], null, this));
    getByName("ano_cand").setStringValue(CParseConfig.hconfig.get("ano_cand"));
    getByName("ano_ref_proj").setStringValue(CParseConfig.hconfig.get("ano_ref_proj"));
  }

  /**
   * There is no duplicate check: an object bound twice is called twice for each change.
   */
  void bind_ano_cand_update(CBData_Comum d) {
    ano_cand_updates.add(d);
  }

  void bind_ano_ref_proj_update(CBData_Comum d) {
    ano_ref_proj_updates.add(d);
  }

  /**
   * Only the two years notify; the other fields change nothing here. Listeners are called in the
   * order they were bound.
   */
  void on_update(String tag) {
    Vector<CBData_Comum> v = tag.equals("ano_cand") ? ano_cand_updates
        : tag.equals("ano_ref_proj") ? ano_ref_proj_updates : null;
    for (int i = 0; v != null && i < v.size(); i++) v.get(i).on_external_update(tag);
  }
}
