/*
 * Holds each lookup table as a static field, built when CTabelas is first used. Each CTabela(name)
 * takes the rows of that section of /tabelas.txt, which CTabela.ler reads once and caches, so the
 * tables share the same parsed row arrays and a name with no section gives an empty table. Fields
 * built from one name are separate instances, each with its own filter, so set_filter on one
 * leaves the rows the other sees unchanged. RecursoExt and RecursoInt are CRecursos, which clear
 * their rows and rebuild them from the staff tables each time rows() is read.
 */
package fme;

/**
 * The lookup tables of the form, one static CTabela each, read from /tabelas.txt.
 * A filtered variant (...F1) is its own instance over the same rows, so its filter leaves the
 * base table alone. TarefasF2/F3 and Actividades start empty and are filled at run time; Empresas,
 * Parceiros, EstabsF1 and RecursoInt/Ext are rebuilt from the form's own data.
 */
class CTabelas
{
	/**
	 * Since addAll copies references, a String[] row changed through one table shows in every
	 * table built from that name.
	 */
	static CTabela Actividades          = new CTabela("Actividades");
	static CTabela ActividadesIDT       = new CTabela("ActividadesIDT");
	static CTabela AreasFunc            = new CTabela("AreasFunc");
	static CTabela AreasTecno           = new CTabela("AreasTecno");
	static CTabela Cae                  = new CTabela("Cae");
	static CTabela Categorias           = new CTabela("Categorias");
	static CTabela Concelhos            = new CTabela("Concelhos");
	/**
	 * Read from the ENEIArea section; no field here holds that section without the F1 suffix.
	 */
	static CTabela ENEIAreaF1           = new CTabela("ENEIArea");
	static CTabela ENEIAreaAlgarveF1    = new CTabela("ENEIAreaAlgarve");
	static CTabela ENEIAreaCentroF1     = new CTabela("ENEIAreaCentro");
	static CTabela ENEIAreaLisboa       = new CTabela("ENEIAreaLisboa");
	/**
	 * Same rows as ENEIAreaLisboa above, but a filter set here leaves that field unfiltered.
	 */
	static CTabela ENEIAreaLisboaF1     = new CTabela("ENEIAreaLisboa");
	static CTabela ENEIDominio          = new CTabela("ENEIDominio");
	static CTabela ENEIDominioAlgarve   = new CTabela("ENEIDominioAlgarve");
	static CTabela ENEIDominioCentro    = new CTabela("ENEIDominioCentro");
	static CTabela ENEIDominioLisboa    = new CTabela("ENEIDominioLisboa");
	static CTabela ENEISubDominioLisboa = new CTabela("ENEISubDominioLisboa");
	/**
	 * Pairs with ENEISubDominioLisboa the same way: one instance to filter, one to keep whole.
	 */
	static CTabela ENEISubDominioLisboaF1 = new CTabela("ENEISubDominioLisboa");
	static CTabela Entidades            = new CTabela("Entidades");
	static CTabela EstabsF1             = new CEstabs();
	static CTabela Freguesias           = new CTabela("Freguesias");
	static CTabela Honorarios           = new CTabela("Honorarios");
	static CTabela LiderPart            = new CTabela("LiderPart");
	static CTabela MetodoRBM            = new CTabela("MetodoRBM");
	static CTabela MetodoRBMAll         = new CTabela("MetodoRBMAll");
	static CTabela Mercados             = new CTabela("Mercados");
	static CTabela NUTS_II              = new CTabela("NUTS_II");
	static CTabela NiveisQual           = new CTabela("NiveisQual");
	static CTabela OrigemDesenv         = new CTabela("OrigemDesenv");
	static CTabela Pais                 = new CTabela("Pais");
	static CTabela PublPriv             = new CTabela("PublPriv");
	/**
	 * true picks CBData.PessoalSC as the source; only rows with a perfil are offered, coded by
	 * n_ordem.
	 */
	static CTabela RecursoExt           = new CRecursos("RecursoExt", true);
	static CTabela RecursoInt           = new CRecursos("RecursoInt", false);
	static CTabela RubricasSNC          = new CTabela("RubricasSNC");
	static CTabela SimNao               = new CTabela("SimNao");
	static CTabela TarefasF2            = new CTabela("TarefasF2");
	static CTabela TarefasF3            = new CTabela("TarefasF3");
	static CTabela TipoDesp             = new CTabela("TipoDesp");
	static CTabela TipoDespAll          = new CTabela("TipoDespAll");
	static CTabela TipoEntidade         = new CTabela("TipoEntidade");
	static CTabela TipoParceiro         = new CTabela("TipoParceiro");
	static CTabela TipoProj             = new CTabela("TipoProj");
	static CTabela TipoPropInt          = new CTabela("TipoPropInt");
	static CTabela Vinculo              = new CTabela("Vinculo");
	/**
	 * Held under their own types rather than as CTabela.
	 */
	static CEmpresas Empresas           = new CEmpresas();
	static CParceiros Parceiros         = new CParceiros();
	}
