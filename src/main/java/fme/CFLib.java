/*
 * Holds one shared static field type per kind, which columns pass as their validator, as
 * CBTabela_Finan does with VLD_VALOR. VLD_DATA is a CFType_Data; the others are CFType instances
 * built from a kind constant.
 */
package fme;

/**
 * The field types that records and tables bind their fields to.
 */
class CFLib {
  static CFType_Data VLD_DATA = new CFType_Data();
  static CFType VLD_ANO_MES = new CFType(CFType.ANO_MES);
  static CFType VLD_INT = new CFType(CFType.INT);
  static CFType VLD_NIB = new CFType(CFType.NIB);
  static CFType VLD_NIF = new CFType(CFType.NIF);
  static CFType VLD_NUM = new CFType(CFType.NUM);
  static CFType VLD_PERC = new CFType(CFType.PERC);
  static CFType VLD_PERC_0 = new CFType(CFType.PERC_0);
  static CFType VLD_VALOR = new CFType(CFType.VALOR);
  static CFType VLD_VALOR_0 = new CFType(CFType.VALOR_0);
  static CFType VLD_VALOR_S = new CFType(CFType.VALOR_S);
}
