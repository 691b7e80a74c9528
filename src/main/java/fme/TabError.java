package fme;

/**
 * Validation error found at a table cell; tipo picks which message format applies.
 */
class TabError {

	int row;
	int col;
	char tipo;
	String tag;

	String title;

	TabError(int _row, int _col, char _tipo, String _tag, String _title) {

		row = _row;
		col = _col;
		tipo = _tipo;
		tag = _tag;
		title = _title;

	}

	String msg(String formatR, String formatN) {

		String m = ""; //$NON-NLS-1$

		// A tipo that matches no format leaves m empty, so the result is "".
		if (tipo == 'R') {
			m = formatR;
		}
		if (tipo == 'N') {
			m = formatN;
		}

		// %L is replaced by the 1-based row: row 0 shows as 1. Since replaceAll is used, a title
		// holding "$" or "\" can fail in the %T step.
		m = m.replaceAll("%L", Integer.toString(row + 1)); //$NON-NLS-1$

		// Limpa titulo das colunas
		title = title.replaceAll("\n", " "); //$NON-NLS-1$ //$NON-NLS-2$
		// "-<br>" goes before "<br>" so a hyphen split across lines is joined with no space.
		title = title.replaceAll("-<br>", ""); //$NON-NLS-1$ //$NON-NLS-2$
		title = title.replaceAll("<br>", " "); //$NON-NLS-1$ //$NON-NLS-2$
		title = title.replaceAll("<html>", ""); //$NON-NLS-1$ //$NON-NLS-2$
		title = title.replaceAll("</html>", ""); //$NON-NLS-1$ //$NON-NLS-2$
		title = title.replaceAll("<div align='center'>", ""); //$NON-NLS-1$ //$NON-NLS-2$
		title = title.replaceAll("</div>", ""); //$NON-NLS-1$ //$NON-NLS-2$

		m = m.replaceAll("%T", title); //$NON-NLS-1$

		return m;

	}

	String msg(String formatR, String formatN, String formatX) {

		String m = ""; //$NON-NLS-1$

		if (tipo == 'R') {
			m = formatR;
		}
		if (tipo == 'N') {
			m = formatN;
		}
		if (tipo == 'X') {
			m = formatX;
		}

		m = m.replaceAll("%L", Integer.toString(row + 1)); //$NON-NLS-1$

		// Limpa titulo das colunas
		title = title.replaceAll("\n", " "); //$NON-NLS-1$ //$NON-NLS-2$
		title = title.replaceAll("-<br>", ""); //$NON-NLS-1$ //$NON-NLS-2$
		title = title.replaceAll("<br>", " "); //$NON-NLS-1$ //$NON-NLS-2$
		title = title.replaceAll("<html>", ""); //$NON-NLS-1$ //$NON-NLS-2$
		title = title.replaceAll("</html>", ""); //$NON-NLS-1$ //$NON-NLS-2$
		title = title.replaceAll("<div align='center'>", ""); //$NON-NLS-1$ //$NON-NLS-2$
		title = title.replaceAll("</div>", ""); //$NON-NLS-1$ //$NON-NLS-2$

		m = m.replaceAll("%T", title); //$NON-NLS-1$

		return m;

	}

	String msg(String formatR, String formatN, String formatX, String format0) {

		String m = ""; //$NON-NLS-1$

		if (tipo == 'R') {
			m = formatR;
		}
		if (tipo == 'N') {
			m = formatN;
		}
		if (tipo == 'X') {
			m = formatX;
		}
		if (tipo == '0') {
			m = format0;
		}

		m = m.replaceAll("%L", Integer.toString(row + 1)); //$NON-NLS-1$

		// Limpa titulo das colunas
		title = title.replaceAll("\n", " "); //$NON-NLS-1$ //$NON-NLS-2$
		title = title.replaceAll("-<br>", ""); //$NON-NLS-1$ //$NON-NLS-2$
		title = title.replaceAll("<br>", " "); //$NON-NLS-1$ //$NON-NLS-2$
		title = title.replaceAll("<html>", ""); //$NON-NLS-1$ //$NON-NLS-2$
		title = title.replaceAll("</html>", ""); //$NON-NLS-1$ //$NON-NLS-2$
		title = title.replaceAll("<div align='center'>", ""); //$NON-NLS-1$ //$NON-NLS-2$
		title = title.replaceAll("</div>", ""); //$NON-NLS-1$ //$NON-NLS-2$

		m = m.replaceAll("%T", title); //$NON-NLS-1$

		return m;

	}

	/**
	 * The 'N' format is empty here, so only tipo 'R' yields a message.
	 */
	String msg(String formatR) {

		return msg(formatR, "");

	}

}
