package fme;

/**
 * The same registrations list on the IdProm_SCT page (Entidades NE do SI&I), gated by the
 * UnidadeIDT answer "reg_prop_idt" of the same page.
 */
class CBTabela_RegPropIDT2 extends CBTabela_RegPropIDT {
	Frame_IdProm_SCT PS;

	@Override
	public String getPagina() {
		return "IdProm_SCT";
	}

	CBTabela_RegPropIDT2() {
		// Leaves the table uninitialised; bind does it once the page is known.
		super(0);
		PS = (Frame_IdProm_SCT) fmeApp.Paginas.getPage("IdProm_SCT");
		if (PS != null) bind();
	}

	CBTabela_RegPropIDT2(Frame_IdProm_SCT p, int idx) {
		super(idx);
		PS = p;
		bind();
	}

	void bind() {
		PS.CBData_RegPropIDT2 = this;
		initialize(PS.getJTable_RegPropIDT(), PS.getJScrollPane_RegPropIDT());
		// Must come after initialize, which sets tag to "RegPropIDT".
		tag = "RegPropIDT2";
	}

	@Override
	String resposta() {
		// Reads the answer from this page's UnidadeIDT record, not from CurricIDT.
		return PS.CBData_UnidadeIDT.getByName("reg_prop_idt").v;
	}
}
