// Stand-in for Create 6 IWrenchable.
package com.simibubi.create.content.equipment.wrench;

/** Marks a block the wrench may turn or pick up; the stand-in wrench does neither. */
public interface IWrenchable {}
