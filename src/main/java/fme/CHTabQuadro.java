package fme;

/**
 * The model of a fixed table ("quadro"): its rows are set by the code and are neither added nor
 * deleted by the user.
 */
class CHTabQuadro extends CHTabela {
  private static final long serialVersionUID = 1L;

  CHTabQuadro() {
    super();
  }

  /** Shows the rows the data starts with. */
  void start_rows() {
    // Makes the JTable read the row count and the cells again.
    fireTableDataChanged();
  }
}
