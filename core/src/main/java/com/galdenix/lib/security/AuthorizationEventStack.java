package com.galdenix.lib.security;

import java.util.Stack;

import org.bushe.swing.event.EventBus;
import org.bushe.swing.event.EventSubscriber;

/**
 * Kelas untuk menangkap event yang dikirim dari Otorisator
 *
 * Kelas yang nantinya akan disubscribe oleh Requestor. Ketika Event diconsume,
 * maka kelas ini akan menangkap event dan mengcopykan Stack Otorisator ke stack
 * class ini.
 */
public class AuthorizationEventStack implements EventSubscriber<AuthorizationEvent> {
    private static AuthorizationEventStack singleton;
        
    public final Stack<String> authorStack = new Stack<>();
        
    private AuthorizationEventStack() {
                
    }
        
    public static synchronized AuthorizationEventStack getInstance () {
        if (null == singleton) {
            singleton = new AuthorizationEventStack();
            EventBus.subscribe(AuthorizationEvent.class, singleton);
        }
        return singleton;
    }

    @Override
    public void onEvent(AuthorizationEvent t) {
        this.authorStack.add(t.getAuthorizedBy());
        this.authorStack.add(t.getNote());
    }

}
