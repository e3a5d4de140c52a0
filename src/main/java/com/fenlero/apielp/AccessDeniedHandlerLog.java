/*
 * Turns a refused access by an authenticated user into a 403 error response, with the exception's
 * message as the reason.
 */
package com.fenlero.apielp;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;

import org.springframework.security.access.AccessDeniedException;
import org.springframework.security.web.access.AccessDeniedHandler;
import org.springframework.stereotype.Component;

/**
 * Answers 403 to an authenticated request that is not allowed.
 */
@Component
public class AccessDeniedHandlerLog implements AccessDeniedHandler {
    @Override
    public void handle(HttpServletRequest request, HttpServletResponse response, AccessDeniedException accessDeniedException)
            throws IOException {
        // sendError commits the response, so nothing can be written to it after this call.
        response.sendError(HttpServletResponse.SC_FORBIDDEN, accessDeniedException.getMessage());
    }
}
