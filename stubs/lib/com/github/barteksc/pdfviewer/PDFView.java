// Stand-in for the AndroidPdfViewer library's PDFView (no registry serves it, and its renderer is native code):
// only the members this app calls. Loading a document shows its file name and page count instead of its pages.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends TextView {

    private static final Pattern PAGE_OBJECT = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public class Configurator {
        private final File file;

        private Configurator(File file) {
            this.file = file;
        }

        public void load() {
            String text = file.getName();
            try {
                String content = new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
                int pages = 0;
                Matcher matcher = PAGE_OBJECT.matcher(content);
                while (matcher.find()) {
                    pages++;
                }
                if (!content.startsWith("%PDF")) {
                    text += "\nNot a PDF document";
                } else if (pages > 0) {
                    text += "\n" + pages + (pages == 1 ? " page" : " pages");
                }
            } catch (IOException e) {
                text += "\nCannot open the document";
            }
            setText(text);
        }
    }
}
