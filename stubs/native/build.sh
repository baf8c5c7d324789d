#!/bin/sh
# Compiles each C stand-in in this folder (X.c) into libX.so in the folder given as argument 1,
# named as the Java code loads it with System.loadLibrary("X").
set -e
out=${1:?usage: build.sh OUTPUT_DIR}
src_dir=$(cd "$(dirname "$0")" && pwd)
jdk=${JAVA_HOME:-}
if [ ! -f "$jdk/include/jni.h" ]; then
    jdk=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
fi
mkdir -p "$out"
for src in "$src_dir"/*.c; do
    gcc -shared -fPIC -O2 -Wall -I"$jdk/include" -I"$jdk/include/linux" \
        -o "$out/lib$(basename "$src" .c).so" "$src"
done
