package fme;

/**
 * The table of the co-promoter list: a table with tips.
 */
class JTableX1 extends JTable_Tip {
  private static final long serialVersionUID = 1L;

  /**
   * Same constructor as JTable_Tip; only the type differs.
   */
  JTableX1(int rowHeight, int width) {
    super(rowHeight, width);
  }
}
