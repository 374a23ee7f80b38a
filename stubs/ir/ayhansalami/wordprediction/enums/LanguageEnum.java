// Stand-in for ir.ayhansalami.wordprediction.enums.LanguageEnum (Android-Word-Predictor, served by no registry).
package ir.ayhansalami.wordprediction.enums;

public enum LanguageEnum {
    EN
}
