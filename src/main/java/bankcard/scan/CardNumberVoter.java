package bankcard.scan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Picks a card number from several readings: once it holds the set number of samples, the number
 * read most often (the earliest on a tie) wins and the samples start over.
 */
public class CardNumberVoter {
    private final int samples;
    private final List<String> candidates = new ArrayList<>();

    public CardNumberVoter(int samples) {
        this.samples = samples;
    }

    public void addCandidate(String candidate) {
        candidates.add(candidate);
    }

    /** The winning number, or null while fewer than the set samples are in. */
    public String vote() {
        if (candidates.size() < samples) {
            return null;
        }
        Map<String, Integer> counts = new HashMap<>();
        String best = null;
        int bestCount = 0;
        for (String candidate : candidates) {
            int count = counts.merge(candidate, 1, Integer::sum);
            if (count > bestCount) {
                best = candidate;
                bestCount = count;
            }
        }
        candidates.clear();
        return best;
    }

    public void clear() {
        candidates.clear();
    }
}
