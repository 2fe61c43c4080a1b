/*
 * Orders integer status codes by a fixed priority in which status 186 gets 101 and every other
 * status gets 100, so sorting with compareByPriority puts 186 first.
 */
package app.hydra;

import android.util.SparseArray;
import android.util.SparseIntArray;

import java.util.Set;

public class HydraPriorityTable {
    public SparseIntArray priorities = new SparseIntArray();
    public SparseArray<Set<String>> tags = new SparseArray<>();

    /**
     * Arguments are swapped to sort in descending order: for 186 against 5 this computes
     * compare(100, 101), which is negative, so 186 comes first; a null argument throws when it is
     * unboxed.
     */
    public int compareByPriority(Integer t1, Integer t2) {
        return Integer.compare(getPriority(t2), getPriority(t1));
    }

    public final int getPriority(int status) {
        // Status 186 ranks above every other status.
        if (status == 186) {
            return 101;
        } else {
            return 100;
        }
    }
}
