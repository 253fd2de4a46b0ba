package cn.bridevex.midou.teacher.nets;

import java.util.Comparator;
import java.util.List;

/**
 * Orders uploaded urls like the object keys they end with, i.e. in the order the files were given.
 */
public class UploadResultSortCompara implements Comparator<String> {
    private final List<String> keys;

    public UploadResultSortCompara(List<String> keys) {
        this.keys = keys;
    }

    @Override
    public int compare(String url1, String url2) {
        return Integer.compare(indexOf(url1), indexOf(url2));
    }

    private int indexOf(String url) {
        for (int i = 0; i < keys.size(); i++) {
            if (url.endsWith(keys.get(i))) {
                return i;
            }
        }
        return keys.size();
    }
}
