/*
 * Builds and reads HMAC-signed JWTs with the jjwt library, keyed from the jwt.secret property and
 * lasting jwt.expiration milliseconds. Every read goes through claims, which checks the signature
 * and expiry before returning the payload.
 */
package com.fenlero.apielp;

import io.jsonwebtoken.Claims;
import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.security.Keys;

import java.nio.charset.StandardCharsets;
import java.util.Date;

import javax.crypto.SecretKey;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.stereotype.Component;

/**
 * Signed tokens whose subject is the login and whose claim idEmp is the employee's id. Reading a
 * token whose signature is wrong or whose time is over throws a JwtException.
 */
@Component
public class JwtUtil {
    @Value("${jwt.secret}")
    private String secret;

    @Value("${jwt.expiration}")
    private long expiration;

    private SecretKey key() {
        // The key is the secret's UTF-8 bytes; jjwt refuses HMAC keys shorter than 256 bits, so
        // the secret needs at least 32 ASCII characters.
        return Keys.hmacShaKeyFor(secret.getBytes(StandardCharsets.UTF_8));
    }

    private Claims claims(String token) {
        return Jwts.parser().verifyWith(key()).build().parseSignedClaims(token).getPayload();
    }

    public String generateToken(UserDetails userDetails, long idEmp) {
        Date now = new Date();
        return Jwts.builder()
                .subject(userDetails.getUsername())
                .claim("idEmp", idEmp)
                .issuedAt(now)
                .expiration(new Date(now.getTime() + expiration))
                .signWith(key())
                .compact();
    }

    public String extractUsername(String token) {
        return claims(token).getSubject();
    }

    public long getIdEmp(String token) {
        return claims(token).get("idEmp", Long.class);
    }

    public boolean validateToken(String token, UserDetails userDetails) {
        // Only the subject is compared here; extractUsername has already checked the signature and
        // expiry while parsing.
        return extractUsername(token).equals(userDetails.getUsername());
    }
}
