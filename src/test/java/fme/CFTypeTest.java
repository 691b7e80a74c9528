/*
 * Checks the validators and formatters of CFLib and CFType_Data on valid and invalid strings:
 * check digits of NIF and NIB, real calendar dates and year-months in year-first form, signed and
 * unsigned numbers, amounts and percentages.
 */
package fme;

import static org.junit.Assert.*;

import org.junit.Test;

/**
 * The field types' checks and formats.
 */
public class CFTypeTest {

  @Test
  public void nif_e_nib_pelos_digitos_de_controlo() {
    assertTrue(CFLib.VLD_NIF.valida("123456789"));
    assertTrue(CFLib.VLD_NIF.valida("500000000"));   // soma 45: 11-1=10 dá 0
    assertFalse(CFLib.VLD_NIF.valida("123456788"));
    assertFalse(CFLib.VLD_NIF.valida("12345678"));
    assertTrue(CFLib.VLD_NIB.valida("003500000000000000029"));
    assertFalse(CFLib.VLD_NIB.valida("003500000000000000030"));
  }

  @Test
  public void datas_reais_aaaa_mm_dd() {
    assertTrue(CFLib.VLD_DATA.valida("2024-02-29"));
    // 2023 is not a leap year, so 29 February fails there while it passes in 2024.
    assertFalse(CFLib.VLD_DATA.valida("2023-02-29"));
    assertFalse(CFLib.VLD_DATA.valida("29-02-2024"));
    assertNull(CFType_Data.parse_date("2024-13-01"));
    assertTrue(CFLib.VLD_ANO_MES.valida("2024-12"));
    assertFalse(CFLib.VLD_ANO_MES.valida("2024-13"));
  }

  @Test
  public void numeros_valores_e_percentagens() {
    assertTrue(CFLib.VLD_NUM.valida("12"));
    assertFalse(CFLib.VLD_NUM.valida("-1"));
    assertTrue(CFLib.VLD_INT.valida("-1"));
    assertEquals("1234.50", CFLib.VLD_VALOR.formata("1234,5"));
    // VLD_VALOR formats zero as an empty string, VLD_VALOR_0 keeps "0.00"; a decimal comma is
    // accepted, as "1234,5" gives "1234.50".
    assertEquals("", CFLib.VLD_VALOR.formata("0"));
    assertEquals("0.00", CFLib.VLD_VALOR_0.formata("0"));
    assertFalse(CFLib.VLD_VALOR.valida("-3"));
    assertTrue(CFLib.VLD_VALOR_S.valida("-3"));
    assertFalse(CFLib.VLD_PERC.valida("100.5"));
    assertFalse(CFLib.VLD_VALOR.valida("12a"));
  }
}
