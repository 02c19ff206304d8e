#!/usr/bin/env bash
# Copies src/main/java to the compiled source tree, less the files that pom.xml's excluded.sources names.
# usage: sources.sh <basedir> <out-dir> "<path or glob below src/main/java, one a line>"
set -euo pipefail
shopt -s nullglob globstar
BASE=$1; OUT=$2; LIST=${3:-}
rm -rf "$OUT"; mkdir -p "$OUT"; cp -r "$BASE/src/main/java/." "$OUT/"
cd "$OUT"
n=0
for pat in $LIST; do for f in $pat; do rm -rf "$f"; n=$((n+1)); done; done
echo "sources: $(find . -type f | wc -l) files compiled, $n left out (pom.xml excluded.sources)"
