// Stand-in for ir.ayhansalami.wordprediction.listeners.OnPredictListener (Android-Word-Predictor, served by no registry).
package ir.ayhansalami.wordprediction.listeners;

import java.util.List;

public interface OnPredictListener {
    void onPredict(List<String> predictions);
}
