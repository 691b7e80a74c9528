package fme;

/**
 * Table of the Centro priority domains and areas, built like the national one.
 */
class CBTabela_DominiosPrioritariosCentro extends CBTabela_DominiosPrioritarios {

	void initialize() {
		initialize("DominiosPrioritariosCentro", P.jTable_DominiosCentro, P.jScrollPane_DominiosCentro,
				CTabelas.ENEIDominioCentro, CTabelas.ENEIAreaCentroF1);
	}

	/** Required when the project invests in Centro. */
	CHValid_Grp validar(CHValid_Grp err_list) {
		// The table becomes required only when the "centro" parameter is above zero; a blank or
		// zero value leaves it optional.
		return validar(err_list, "Domínios Prioritários - Centro", _lib.to_double(CBData.Params.getByName("centro").v) > 0);
	}
}
