/*
 * On use, the server reads the player's discovery mask from AbyssJournalManager at that moment and
 * sends it with the journal-opening payload to that player, so the screen's contents come from the
 * server's read and not from client state.
 */
package cn.mivevex.item;

import cn.mivevex.network.ModPayloads;
import cn.mivevex.world.AbyssJournalManager;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_3222;

/**
 * Opens the journal screen with the player's discoveries, read on the server at the moment of use.
 */
public final class AbyssExplorationJournalItem extends class_1792 {
    public AbyssExplorationJournalItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        // Only the server side with a server player sends the payload; on the client the call only
        // reports an outcome, as the altar blocks also leave screen opening to the server's
        // payload.
        if (!world.method_8608() && user instanceof class_3222 player) {
            ModPayloads.openJournal(player, AbyssJournalManager.getProgressMask(player));
        }
        return class_1271.method_29237(stack, world.method_8608());
    }
}
