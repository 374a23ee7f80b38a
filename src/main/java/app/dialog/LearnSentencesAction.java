/*
 * Runs as a Kotlin coroutine body that feeds a fixed list of English sentences, one at a time, to
 * the word prediction library's Predictor for the EN language. It passes the Splash screen to each
 * Predictor. The coroutine machinery calls create to get a fresh instance bound to a new
 * continuation, then invoke runs invokeSuspend with Unit. The body never suspends, so it runs from
 * start to end in a single call.
 */
package app.dialog;

import com.selmelor.emojikeyboard.ui.Splash;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

import ir.ayhansalami.wordprediction.Predictor;
import ir.ayhansalami.wordprediction.enums.LanguageEnum;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import kotlin.ResultKt;

import kotlin.collections.CollectionsKt;

/**
 * Coroutine body started by the runnable that Splash.onResume posts (DelayedLaunch), as the metadata
 * records. Each launch of the app runs it again, so the same sentences are learned again.
 */
@DebugMetadata(c = "com.selmelor.emojikeyboard.ui.Splash$onResume$1$1", f = "Splash.kt", l = {}, m = "invokeSuspend")
public final class LearnSentencesAction extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    // Kept so that create can copy it into each new instance, and handed to every Predictor the
    // body builds.
    public final Splash splash;

    public LearnSentencesAction(Splash splash, Continuation<? super LearnSentencesAction> continuation) {
        // The 2 is the lambda's arity, matching Function2's two parameters, the scope and the
        // continuation.
        super(2, (Continuation) continuation);
        this.splash = splash;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Each start of the coroutine gets its own instance with the same splash, so a run never
        // reuses the state of an earlier instance.
        return (Continuation<Unit>) (Continuation) new LearnSentencesAction(this.splash, (Continuation) continuation);
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        // Unit is the first resumption value, and invokeSuspend checks it for failure before doing
        // any work.
        return ((LearnSentencesAction) (Continuation) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows the exception if the resumption value is a failed Result. Here it is Unit, so
        // the loop goes on.
        ResultKt.throwOnFailure(obj);

        // Teaches the word predictor a fixed set of English sentences.
        for (String sentence : (Iterable<String>) CollectionsKt.listOf(
                "I am a beautiful person who is the best way to get the chance to win the game",
                "I am good how are you call me back",
                "What is your name",
                "Who am I to forgive you Its ok",
                "You will make me mad be careful",
                "Come on who is knocking at the door",
                "There is a vast difference between me and you",
                "I woke up late this morning",
                "Dont worry we will reach there before time",
                "I have been out since morning",
                "Dont command me like that",
                "I am waiting for it",
                "Never consider me enjoy yourself",
                "My brain doesnt function on empty stomach",
                "It was just a slip of tongue",
                "Shut up he looks younger than his age",
                "He is just dragging on his days",
                "sure this opportunity wont arise again",
                "Good morning have a nice day",
                "Good night and sleep well",
                "How was your weekend please excuse me for being late",
                "I could not recognize is everything ok my job was just to tell",
                "What is your job what enmity do you have with me",
                "I am busy I am going to my hair cut",
                "Whats your phone number and What is your email address",
                "I have a lot of work to do can you help me",
                "It is a secret between you and me any thing else",
                "I saw him leaving the house How do you feel",
                "This medicine works miracles",
                "How long have you been married",
                "Thank you very much I feel much better",
                "What country are you from Where are you",
                "I cant wait there is no harm in meeting him",
                "withdraw some money from the bank",
                "Where are you from",
                "He does nothing but complain I hope so",
                "What are you doing now",
                "I shall wait here till you return See you",
                "I am tired too please wait",
                "I dont agree with you", "You have not changed a bit I feel much better",
                "Not yet Nice to meet you",
                "Lets catch up Lets do it",
                "Can I ask you something about your",
                "Did you get it"
        )) {
            // A new Predictor is built for each sentence, so this class carries nothing over from
            // one sentence to the next. An exception from learnSentence ends the loop and fails
            // the coroutine.
            new Predictor(splash).learnSentence(
                    LanguageEnum.EN,
                    sentence
            );
        }

        // Returning Unit rather than the suspended marker tells the caller the body has finished
        // with Unit as its result.
        return Unit.INSTANCE;
    }
}
