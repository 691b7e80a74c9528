package fme;

/**
 * A field of a record: its tag, its value v and the validator that checks and formats it.
 */
class CHCampo {
  String tag;
  String v = "";
  CBRegisto reg;
  CFType vld;

  CHCampo(String tag, CFType vld, CBRegisto reg) {
    this.tag = tag;
    this.vld = vld;
    this.reg = reg;
  }

  boolean isEmpty() {
    // v can be null here because subclasses assign it directly in extract, bypassing
    // setStringValue.
    return v == null || v.trim().length() == 0;
  }

  void clear() {
    setStringValue("");
  }

  /** Copies the component's state into v. */
  void extract() {}

  /** Sets v and shows it in the component. */
  void setStringValue(String s) {
    v = s == null ? "" : s;
  }

  String getStringValue() {
    return v;
  }

  double valueAsDouble() {
    return _lib.to_double(v);
  }

  /** Takes the component's state and tells the record. */
  void changed() {
    // extract runs first, so the record's on_update already sees the new v.
    extract();
    if (reg != null) reg.on_update(tag);
  }
}
