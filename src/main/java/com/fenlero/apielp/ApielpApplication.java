/*
 * Boots the Spring application, turns on asynchronous execution of @Async methods and provides the
 * BCrypt password encoder bean that the rest of the application shares.
 */
package com.fenlero.apielp;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Bean;
import org.springframework.scheduling.annotation.EnableAsync;
import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;
import org.springframework.security.crypto.password.PasswordEncoder;

@SpringBootApplication
@EnableAsync
public class ApielpApplication {

    public static void main(String[] args) {
        SpringApplication.run(ApielpApplication.class, args);
    }

    // Declared here rather than in SecurityConfig, which needs LoginService, which needs the encoder.
    @Bean
    public PasswordEncoder passwordEncoder() {
        // BCrypt salts each hash, so one password gives a different hash each time; a check must
        // go through matches rather than comparing strings.
        return new BCryptPasswordEncoder();
    }
}
