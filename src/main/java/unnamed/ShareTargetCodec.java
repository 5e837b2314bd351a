/*
 * Decodes a binding mask into a list of the targets whose bits are set, in enum order.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the user's binding mask into the bound accounts.
 */
public final class ShareTargetCodec {
    private ShareTargetCodec() {
    }

    public static List<ShareTarget> fromBitmask(int mask) {
        List<ShareTarget> targets = new ArrayList<ShareTarget>();
        for (ShareTarget target : ShareTarget.values()) {
            // Example: mask 5 (binary 101) yields SinaWeiBo and TXWeiBo. Bits above ordinal 2 are
            // ignored, and a mask of 0 gives an empty list.
            if ((mask & (1 << target.ordinal())) != 0) {
                targets.add(target);
            }
        }
        return targets;
    }
}
