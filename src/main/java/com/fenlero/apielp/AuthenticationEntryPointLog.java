/*
 * Answers with a 401 error, carrying the exception's message, when a request reaches a protected
 * resource without authentication, including one whose Bearer token the filter turned down.
 */
package com.fenlero.apielp;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;

import org.springframework.security.core.AuthenticationException;
import org.springframework.security.web.AuthenticationEntryPoint;
import org.springframework.stereotype.Component;

/**
 * Answers 401 to a request that needs authentication and has none.
 */
@Component
public class AuthenticationEntryPointLog implements AuthenticationEntryPoint {
    @Override
    public void commence(HttpServletRequest request, HttpServletResponse response, AuthenticationException authException)
            throws IOException {
        // Like any sendError, this commits the response.
        response.sendError(HttpServletResponse.SC_UNAUTHORIZED, authException.getMessage());
    }
}
