/*
 * Resolves the configured file.upload-dir property to an absolute path, resolving a relative value
 * against the process's working directory.
 */
package com.fenlero.apielp;

import java.nio.file.Path;
import java.nio.file.Paths;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class PathOS {
    @Value("${file.upload-dir}")
    private String uploadDir;

    public Path getUploadDirectory() {
        return Paths.get(uploadDir).toAbsolutePath();
    }
}
