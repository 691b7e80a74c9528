package fme;

import javax.swing.JTextArea;

/**
 * Text of the financing plan (page "Financ" or a co-promoter tab), with the count of characters
 * left.
 */
class CBRegisto_FinanTxt extends CBRegisto {
	Frame_Financ P;
	int tab_index = 0;
	int limite = 32000;

	@Override
	public String getPagina() {
		return "Financ";
	}

	CBRegisto_FinanTxt() {
		P = (Frame_Financ) fmeApp.Paginas.getPage("Financ");
		if (P == null) return;
		initialize();
	}

	CBRegisto_FinanTxt(Frame_Financ p, int idx) {
		P = p;
		tab_index = idx;
		initialize();
	}

	void initialize() {
		// The page is given this record before its fields are made.
		P.cbd_FinanTxt = this;
		tag = "TxtFinanc";
		started = true;
		Campos.add(new CHCampo_TextArea("texto", P.getJTextArea_Financ(), this));
		// Sets the counter at once: empty text shows 32000/32000.
		on_update("texto");
	}

	@Override
	void on_update(String tag) {
		JTextArea jta = ((CHCampo_TextArea) getByName("texto")).jcomp;
		// The count can go negative: 32010 characters show -10/32000; nothing here stops the
		// typing.
		P.jLabel_Count.setText((limite - jta.getText().length()) + "/" + limite);
	}
}
