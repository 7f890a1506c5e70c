/*
 * Creates a recipe type and a serializer for each machine process under the same name, and pairs
 * them into a MachineRecipe.Kind that other code refers to. Each kind also gives its serializer a
 * default processing time, for example 150 for magnetic separation versus 40 for magnetizing. Both
 * registers must be attached through register, or the holders inside each Kind never resolve.
 */
package com.quaratec.registry;

import com.quaratec.Magnetism;
import com.quaratec.recipe.MachineRecipe;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModRecipes {

    public static final DeferredRegister<RecipeType<?>> TYPES =
            DeferredRegister.create(Registries.RECIPE_TYPE, "magnetism");
    public static final DeferredRegister<RecipeSerializer<?>> SERIALIZERS =
            DeferredRegister.create(Registries.RECIPE_SERIALIZER, "magnetism");

    public static final MachineRecipe.Kind COIL_WINDING = kind("coil_winding", 100);
    public static final MachineRecipe.Kind MAGNETIC_SEPARATION = kind("magnetic_separation", 150);
    public static final MachineRecipe.Kind MAGNETIZING = kind("magnetizing", 40);
    public static final MachineRecipe.Kind INDUCTION_ALLOYING = kind("induction_alloying", 100);

    private static MachineRecipe.Kind kind(String name, int defaultTime) {
        // The serializer needs the kind and the kind needs the serializer;
        // break the cycle with a one-element holder filled in before use.
        DeferredHolder<RecipeType<?>, RecipeType<MachineRecipe>> type =
                TYPES.register(name, () -> RecipeType.simple(Magnetism.id(name)));
        // The serializer supplier reads holder[0] only when it runs, so it sees the Kind assigned
        // after it; the array is needed because a lambda can only capture an effectively final
        // local.
        MachineRecipe.Kind[] holder = new MachineRecipe.Kind[1];
        DeferredHolder<RecipeSerializer<?>, RecipeSerializer<MachineRecipe>> serializer = SERIALIZERS.register(name,
                () -> new MachineRecipe.Serializer(() -> holder[0], defaultTime));
        holder[0] = new MachineRecipe.Kind(type, serializer);
        return holder[0];
    }

    /**
     * Types and serializers live in separate registries, so both registers are attached here.
     */
    public static void register(IEventBus modEventBus) {
        TYPES.register(modEventBus);
        SERIALIZERS.register(modEventBus);
    }
}
