package fme;

/**
 * Table of the Algarve priority domains and areas, built like the national one.
 */
class CBTabela_DominiosPrioritariosAlgarve extends CBTabela_DominiosPrioritarios {

	void initialize() {
		// Own tag, grid and lookup tables; the rest is shared.
		initialize("DominiosPrioritariosAlgarve", P.jTable_DominiosAlgarve, P.jScrollPane_DominiosAlgarve,
				CTabelas.ENEIDominioAlgarve, CTabelas.ENEIAreaAlgarveF1);
	}

	/** Required when the project invests in Algarve. */
	CHValid_Grp validar(CHValid_Grp err_list) {
		// Required when the Algarve parameter is above zero.
		return validar(err_list, "Domínios Prioritários - Algarve", _lib.to_double(CBData.Params.getByName("algarve").v) > 0);
	}
}
