// Stand-in for Create 6 CreateSceneBuilder.
package com.simibubi.create.foundation.ponder;

import java.util.function.UnaryOperator;
import net.createmod.ponder.api.scene.SceneBuilder;
import net.createmod.ponder.api.scene.Selection;
import net.minecraft.core.BlockPos;

public class CreateSceneBuilder extends SceneBuilder {
    public CreateSceneBuilder(SceneBuilder baseSceneBuilder) { super(baseSceneBuilder); }

    @Override public WorldInstructions world() { return new WorldInstructions(); }
    @Override public EffectInstructions effects() { return new EffectInstructions(); }

    public class WorldInstructions extends SceneBuilder.WorldInstructions {
        /**
         * Only hands the call to record in this stub; Create's changes the selected kinetic
         * blocks' speed.
         */
        public void setKineticSpeed(Selection selection, float speed) { record("setKineticSpeed", selection, speed); }
        public void modifyKineticSpeed(Selection selection, UnaryOperator<Float> f) { record("modifyKineticSpeed", selection, f); }
    }

    public class EffectInstructions extends SceneBuilder.EffectInstructions {
        public void rotationSpeedIndicator(BlockPos pos) { record("rotationSpeedIndicator", pos); }
    }
}
