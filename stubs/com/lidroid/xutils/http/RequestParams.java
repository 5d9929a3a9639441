// Working replacement: the file fields of an xUtils request (sent as multipart/form-data).
package com.lidroid.xutils.http;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {

    /** One form part: a field name and the file sent under it. */
    public static final class FilePart {
        public final String name;
        public final File file;

        FilePart(String name, File file) {
            this.name = name;
            this.file = file;
        }
    }

    private final List<FilePart> fileParts = new ArrayList<FilePart>();

    public void addBodyParameter(String name, File file) {
        fileParts.add(new FilePart(name, file));
    }

    public List<FilePart> getFileParts() {
        return fileParts;
    }
}
