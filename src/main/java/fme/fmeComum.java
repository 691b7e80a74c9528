package fme;

import java.awt.Color;
import java.awt.Font;
import java.awt.image.BufferedImage;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.border.Border;

/**
 * Fonts, borders and icons of the pages, and the server settings.
 */
class fmeComum {
  static Font letra = new Font("Dialog", Font.PLAIN, 12);
  static Font letra_bold = new Font("Dialog", Font.BOLD, 12);
  static Font letra_pequena = new Font("Dialog", Font.PLAIN, 10);
  static Font letra_titulo = new Font("Dialog", Font.BOLD, 14);

  static Border fieldBorder = BorderFactory.createLineBorder(Color.GRAY);
  static Border blocoBorder = BorderFactory.createCompoundBorder(
      BorderFactory.createLineBorder(new Color(153, 153, 204)), BorderFactory.createEmptyBorder(2, 2, 2, 2));

  // Botões das linhas das tabelas: sem imagem, um ícone em branco
  static ImageIcon novaLinha = new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));
  static ImageIcon inserirLinha = new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));
  static ImageIcon apagarLinha = new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));

  // Nome do formulário, no rodapé das páginas impressas
  static String title = "Formul\u00e1rio de Candidatura";

  // Servidor: ligado (ON) e endereço base terminado em "/"
  static boolean ON = false;
  static String atend_pas = "";
}
