// Stand-in for Create 6 com.simibubi.create.foundation.blockEntity.behaviour.BehaviourType: a plain replacement written from the mod's callers.
package com.simibubi.create.foundation.blockEntity.behaviour;

public class BehaviourType<T extends BlockEntityBehaviour> {
}
