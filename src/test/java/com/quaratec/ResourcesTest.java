/*
 * Checks, after the other test classes, that no translation key was recorded as missing and that a
 * broken electromagnet drops its own item.
 */
package com.quaratec;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quaratec.registry.ModBlocks;

import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.locale.Language;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;

/** Runs after every other test class, so the keys their jobs asked for have been recorded. */
@Order(Integer.MAX_VALUE)
class ResourcesTest extends GameTest {

    @Test
    void everyTranslationKeyResolves() {
        // Set.copyOf compares contents alone, and the failure message lists every missing key.
        assertEquals(Set.of(), Set.copyOf(Language.MISSING));
    }

    @Test
    void minedBlockDropsItself() {
        BlockPos pos = new BlockPos(0, 0, 0);
        place(pos, ModBlocks.ELECTROMAGNET.get());
        // Passing true drops the loot, which is then looked for within one block of pos.
        level.destroyBlock(pos, true);
        assertTrue(level.getEntitiesOfClass(ItemEntity.class, new AABB(pos).inflate(1)).stream()
                .anyMatch(e -> e.getItem().is(ModBlocks.ELECTROMAGNET.get().asItem())));
    }
}
