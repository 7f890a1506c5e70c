// Stand-in for Create 6 com.simibubi.create.content.equipment.wrench.IWrenchable: a plain replacement written from the mod's callers.
package com.simibubi.create.content.equipment.wrench;

/** Marks a block the wrench may turn or pick up; the stand-in wrench does neither. */
public interface IWrenchable {
}
