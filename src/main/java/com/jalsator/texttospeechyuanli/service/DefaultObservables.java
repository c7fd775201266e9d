/*
 * Abstract RxJava Observer with no members; subclasses must implement all four callbacks.
 */
package com.jalsator.texttospeechyuanli.service;

import io.reactivex.Observer;

public abstract class DefaultObservables<T> implements Observer<T> {
}
