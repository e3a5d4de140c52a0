/*
 * Runs once per request: reads a Bearer token, loads the user its subject names through
 * LoginService and, when the token matches that user, puts an authenticated token in the security
 * context. A bad, expired or unknown-user token clears the context instead. The request always
 * continues down the chain, and the access rules later decide whether an unauthenticated request
 * is refused.
 */
package com.fenlero.apielp;

import com.fenlero.apielp.Service.LoginService;

import io.jsonwebtoken.JwtException;

import jakarta.servlet.FilterChain;
import jakarta.servlet.ServletException;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.security.core.userdetails.UsernameNotFoundException;
import org.springframework.stereotype.Component;
import org.springframework.web.filter.OncePerRequestFilter;

/**
 * Authenticates a request that carries a valid Bearer token; any other request goes on
 * unauthenticated.
 */
@Component
public class JwtRequestFilter extends OncePerRequestFilter {

    @Autowired
    private JwtUtil jwtUtil;

    @Autowired
    private LoginService userDetailsService;

    @Override
    protected void doFilterInternal(HttpServletRequest request, HttpServletResponse response, FilterChain chain)
            throws ServletException, IOException {
        String header = request.getHeader("Authorization");
        if (header != null && header.startsWith("Bearer ")) {
            // "Bearer " is seven characters, so the token starts at index 7.
            String token = header.substring(7);
            try {
                UserDetails user = userDetailsService.loadUserByUsername(jwtUtil.extractUsername(token));
                if (jwtUtil.validateToken(token, user)) {
                    // The three-argument constructor marks the authentication as authenticated;
                    // credentials stay null because the token stood in for the password.
                    SecurityContextHolder.getContext().setAuthentication(
                            new UsernamePasswordAuthenticationToken(user, null, user.getAuthorities()));
                }
            } catch (JwtException | UsernameNotFoundException e) {
                SecurityContextHolder.clearContext();
            }
        }
        // Also reached after a failure, so the entry point can still answer 401 for a protected
        // path.
        chain.doFilter(request, response);
    }
}
