/*
 * Sorts phone contacts by a key built from the first Hanyu pinyin reading of each character, with
 * all other characters lowercased.
 */
package unnamed;

import com.quanofen.lib.entity.UIMoblieEntity;

import net.sourceforge.pinyin4j.PinyinHelper;

import java.util.Comparator;

/**
 * Orders phone contacts by the pinyin of their names, so Chinese and Latin names sort together
 * (e.g. 张三 "zhang1san1" after "Li"); a missing name sorts first.
 */
public class MobilePinyinComparator implements Comparator<UIMoblieEntity> {
    @Override
    public int compare(UIMoblieEntity a, UIMoblieEntity b) {
        // A null entity, unlike a null name, throws NullPointerException.
        return pinyin(a.getMobileName()).compareTo(pinyin(b.getMobileName()));
    }

    /**
     * For example, 王 gives "wang2" and "Wang" gives "wang", so the Latin name sorts first. A
     * character with several readings uses only its first reading.
     */
    static String pinyin(String name) {
        if (name == null) {
            return "";
        }
        StringBuilder key = new StringBuilder();
        for (char c : name.toCharArray()) {
            String[] readings = PinyinHelper.toHanyuPinyinStringArray(c);
            if (readings != null && readings.length > 0) {
                key.append(readings[0]);
            } else {
                key.append(Character.toLowerCase(c));
            }
        }
        return key.toString();
    }
}
