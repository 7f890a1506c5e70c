// Stand-in for Minecraft 1.21.1 AdvancementProgress.
package net.minecraft.advancements;

import java.util.HashSet;
import java.util.Set;

public class AdvancementProgress {
    private final Set<String> criteria;
    private final Set<String> obtained = new HashSet<>();
    public AdvancementProgress(Set<String> criteria) { this.criteria = criteria; }
    public boolean isDone() { return !criteria.isEmpty() && obtained.containsAll(criteria); }
    /** True if the criterion exists and was not yet obtained. */
    public boolean grantProgress(String criterion) { return criteria.contains(criterion) && obtained.add(criterion); }
    public Iterable<String> getRemainingCriteria() { return criteria.stream().filter(c -> !obtained.contains(c)).toList(); }
}
